package com.brirafen.courier.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestSignerTest {

    private static Map<String, String> params(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("Nonce", "abc");
        params.put("Phone", phone);
        return params;
    }

    @Test
    public void signatureCoversEveryParameterAndTheKeyButNotItself() {
        Map<String, String> params = params("13800000000");
        String signature = RequestSigner.sign(params, "token");
        assertEquals(signature, params.get("Signature"));
        assertEquals(signature, RequestSigner.sign(params, "token"));

        Map<String, String> reordered = new LinkedHashMap<>();
        reordered.put("Phone", "13800000000");
        reordered.put("Nonce", "abc");
        assertEquals(signature, RequestSigner.sign(reordered, "token"));

        assertNotEquals(signature, RequestSigner.sign(params("13800000001"), "token"));
        assertNotEquals(signature, RequestSigner.sign(params("13800000000"), "other"));
    }
}
