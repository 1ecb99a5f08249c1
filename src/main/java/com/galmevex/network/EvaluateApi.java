package com.galmevex.network;

public interface EvaluateApi {
}
