/*
 * Checks how AdConfigUtil.selectAdsByPosition picks ad sources for a position from the config held
 * by the ConfigManager singleton. configure installs a config with state 1, a non-empty ad list
 * and one position mapped to the given sources. reset clears that config after each test, so the
 * no-config test starts without one.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.Parser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdConfigUtilTest {

    /**
     * type is the key the source is returned under, ratio its draw weight, and speed a second
     * value that also has to be non-zero for the source to be taken.
     */
    private static ReportData source(int type, double ratio, float speed) {
        ReportData data = new ReportData();
        data.type = type;
        data.ratio = ratio;
        data.speed = speed;
        return data;
    }

    private static void configure(String position, ReportData... sources) {
        AdConfig config = new AdConfig();
        config.state = 1;
        config.adList = new ArrayList<>();
        // adList gets a single null entry, so it is not empty.
        config.adList.add(null);
        config.positionMap = new HashMap<>();
        config.positionMap.put(position, Arrays.asList(sources));
        ConfigManager.getInstance().setConfig(config);
    }

    @After
    public void reset() {
        ConfigManager.getInstance().setConfig(null);
    }

    @Test
    public void sourcesAreTakenByTheirRatio() {
        // Type 3 has ratio 0 and type 4 has speed 0, so only type 2 can be drawn; repeating the
        // draw 20 times shows that neither of the others ever comes up.
        configure("pos", source(2, 1, 1), source(3, 0, 1), source(4, 1, 0));
        for (int i = 0; i < 20; i++) {
            Map<Integer, ReportData> chosen = AdConfigUtil.selectAdsByPosition("pos");
            assertEquals(List.of(2), new ArrayList<>(chosen.keySet()));
        }
    }

    @Test
    public void noSourceDrawnFallsBackToTheDefaultTypeThenToTheFirst() {
        // Every ratio is 0, so nothing is drawn. The DEFAULT_TYPE source is returned when it is
        // listed; without it, in position b, the first listed source (6) is returned.
        configure("a", source(5, 0, 1), source(Parser.AdType.DEFAULT_TYPE, 0, 1));
        assertEquals(List.of(Parser.AdType.DEFAULT_TYPE), new ArrayList<>(AdConfigUtil.selectAdsByPosition("a").keySet()));
        configure("b", source(6, 0, 1), source(7, 0, 1));
        assertEquals(List.of(6), new ArrayList<>(AdConfigUtil.selectAdsByPosition("b").keySet()));
    }

    @Test
    public void withoutConfigThePositionItselfIsTheDefaultSource() {
        // With no config at all, the result has exactly one entry, under DEFAULT_TYPE, whose url
        // is the position string itself.
        Map<Integer, ReportData> chosen = AdConfigUtil.selectAdsByPosition("slot-1");
        ReportData only = chosen.get(Parser.AdType.DEFAULT_TYPE);
        assertEquals("slot-1", only.url);
        assertEquals(1, chosen.size());
    }
}
