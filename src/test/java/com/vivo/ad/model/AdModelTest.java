package com.vivo.ad.model;

import static org.junit.Assert.assertThrows;

import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.request.RequestException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    @Test
    public void theHiddenKeysEndTheAdListBeforeAnyModelIsMade() throws Exception {
        // The result code and the ad list share one hidden key, so a list never comes with the code 1 it needs.
        JSONObject response = new JSONObject().put("", new JSONArray().put(new JSONObject()));
        assertThrows(RequestException.class, () -> new AdListParser(1, 0).parseData(response));
    }
}
