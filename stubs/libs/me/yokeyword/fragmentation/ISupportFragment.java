// Stand-in for the Fragmentation library (not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
