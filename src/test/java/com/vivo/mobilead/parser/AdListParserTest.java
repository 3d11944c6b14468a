package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    private static int errorCode(AdListParser parser, JSONObject answer) throws Exception {
        try {
            parser.parse(answer);
        } catch (RequestException e) {
            return e.getErrorCode();
        }
        fail("the answer gave ads");
        return 0;
    }

    @Test
    public void anAnswerWithoutAdsEndsInTheServersErrorOrTheParsersOwn() throws Exception {
        AdListParser parser = new AdListParser(2, 0);
        assertEquals(402123, errorCode(parser, null));
        // The answer's field names are hidden strings (empty here): its code is read from the "" field.
        assertEquals(40218, errorCode(parser, new JSONObject().put("", 40218)));
        // Code 1 means ads, but the list is read from the same "" field, which then holds no array.
        assertEquals(402121, errorCode(parser, new JSONObject().put("", 1)));
    }
}
