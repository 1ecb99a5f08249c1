package com.galmevex.orders;

import com.galmevex.AppTestBase;
import com.galmevex.bean.base.Result;
import com.galmevex.network.ApiClient;
import org.junit.Test;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DebugTest extends AppTestBase {
    @Test
    public void debug() {
        login();
        Object[] seen = new Object[1];
        ApiClient.getEvaluateApi().appendComment("seed-token-1", "2", new String[]{"{\"goods_id\":\"21\",\"comment\":\"x\",\"pic\":\"\"}"},
                new Callback<Result<Void>>() {
                    public void success(Result<Void> r, Response response) { seen[0] = "ok " + r.getCode() + " " + r.getMessage(); }
                    public void failure(RetrofitError e) { e.printStackTrace(System.out); seen[0] = "fail " + e; }
                });
        waitFor(() -> seen[0] != null);
        System.out.println("DEBUG " + seen[0]);
    }
}
