package com.galmevex.network;

public interface UserApi {
}
