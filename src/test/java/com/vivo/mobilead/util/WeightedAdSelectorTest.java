/*
 * Checks how WeightedAdSelector picks one ad source once each candidate has reported. select maps
 * each candidate id to a target, installs a callback that records every notification in arrival
 * order, and feeds the candidates to onCandidate. In every test the SelectResult is at index 0 and
 * the selected id or error code at index 1, so onResult arrives before onSelected or onError.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.model.SelectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightedAdSelectorTest {

    /**
     * The id is stored as the source's type; a lower priority value ranks higher, and ratio is the
     * draw weight among sources of equal priority.
     */
    private static ReportData source(int id, int priority, double ratio) {
        ReportData data = new ReportData();
        data.type = id;
        data.priority = priority;
        data.ratio = ratio;
        return data;
    }

    /** Runs a selection over the given sources; each candidate reports in turn. */
    private static List<Object> select(HashMap<Integer, ReportData> sources, Candidate... candidates) {
        HashMap<Integer, String> targets = new HashMap<>();
        for (Candidate candidate : candidates) {
            // Each candidate gets the target string "ad" plus its id; a repeated id would
            // overwrite the earlier entry.
            targets.put(candidate.getId(), "ad" + candidate.getId());
        }
        final List<Object> told = new ArrayList<>();
        WeightedAdSelector<String> selector = new WeightedAdSelector<>(sources, targets, "trace", "");
        selector.setListener(new WeightedAdSelector.SelectCallback() {
            @Override
            public void onSelected(Integer id) {
                told.add(id);
            }

            @Override
            public void onError(int code, String message) {
                told.add(code);
            }

            @Override
            public void onResult(SelectResult result) {
                told.add(result);
            }
        });
        // The candidates report in the order given, and the selection finishes once the last one
        // has reported.
        for (Candidate candidate : candidates) {
            selector.onCandidate(candidate);
        }
        return told;
    }

    @Test
    public void lowestPriorityValueWinsAndItsPayloadIsHandedOn() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        // Source 3 has priority value 1 against 5 for source 2, so 3 wins, and the payload three
        // set on its candidate is carried into the SelectResult.
        sources.put(2, source(2, 5, 1));
        sources.put(3, source(3, 1, 1));
        List<Object> told = select(sources, new Candidate(2, true).setPayload("two"), new Candidate(3, true).setPayload("three"));
        assertEquals(3, told.get(1));
        assertEquals("three", ((SelectResult) told.get(0)).payload);
    }

    @Test
    public void mainSourcePreferIdsComeFirst() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        sources.put(1, source(1, 1, 1));
        sources.put(4, source(4, 9, 1));
        // On priority alone, source 1 (value 1) would beat 4 (value 9). But candidate 1 lists 4 as
        // a prefer id, so 4 is selected.
        List<Object> told = select(sources, new Candidate(4, true), new Candidate(1, true).setPreferIds(new int[]{4}));
        assertEquals(4, told.get(1));
    }

    @Test
    public void zeroWeightsAtTheTopPriorityFallBackToTheFirstCandidate() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        // Both sources share priority 1 and have ratio 0, so there is no weight to draw on. The
        // first candidate to report (6) wins, not the lower id (5).
        sources.put(5, source(5, 1, 0));
        sources.put(6, source(6, 1, 0));
        List<Object> told = select(sources, new Candidate(6, true), new Candidate(5, true));
        assertEquals(6, told.get(1));
    }

    @Test
    public void noValidCandidateEndsInTheLastError() {
        HashMap<Integer, ReportData> sources = new HashMap<>();
        sources.put(9, source(9, 1, 1));
        // The only candidate is invalid, so its error code 40218 is the one reported, and the
        // result carries no payload.
        List<Object> told = select(sources, new Candidate(9, false).setError(40218, "none"));
        assertEquals(40218, told.get(1));
        assertNull(((SelectResult) told.get(0)).payload);
    }
}
