/*
 * Gathers one Candidate per target through onCandidate and, when the last one arrives or the
 * pending main-thread timeout runs, picks a winner once and reports it through SelectCallback.
 * Selection prefers the main candidate's preferred ids in order, then a weighted random draw among
 * valid candidates with the lowest priority value, then the first candidate received. A separate
 * weighted draw over all configured ad infos is recorded as weightedId. The ready flag makes
 * onCandidate and safelyRun no-ops after the first selection, and each candidate's success or
 * failure text is kept per id for the result details.
 */
package com.vivo.mobilead.util;

import app.activity.tracking.MainThread;
import android.text.TextUtils;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.listener.CandidateListener;
import com.vivo.mobilead.model.SelectResult;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class WeightedAdSelector<T> extends SafeRunnable implements CandidateListener {

    private SelectResult result;
    /**
     * Counts candidates still awaited. It starts at the number of targets, and resetCounter can
     * replace it.
     */
    private AtomicInteger remaining;
    private SelectCallback callback;
    private List<Candidate> candidates = new ArrayList<>(2);
    /**
     * Holds the last failing candidate's message and code until they are reported through onError.
     */
    private String errorMessage = StringDecryptKt.decrypt2(new byte[]{}, 170);
    private int errorCode = 40213;
    private HashMap<Integer, ReportData> adInfos;
    private HashMap<Integer, T> adTargets;
    private int[] preferIds;

    private HashMap<Integer, String> descriptions = new HashMap<>();

    /**
     * Set to false at the start of selection, so the timeout and the final candidate cannot both
     * deliver a result.
     */
    private volatile boolean ready = true;

    public WeightedAdSelector(HashMap<Integer, ReportData> adInfos, HashMap<Integer, T> adTargets,
                              String mainTraceId, String thirdTraceIds) {
        this.adInfos = adInfos;
        this.adTargets = adTargets;
        // adTargets must not be null, because its size seeds the counter.
        this.remaining = new AtomicInteger(adTargets.size());
        this.result = createResult(mainTraceId, thirdTraceIds);
        fillDescriptions(adTargets);
    }

    // Picks an id among the entries with the lowest priority value, weighted by their weight.
    private void selectByWeight() {
        // The starting value acts as an upper bound, so the lowest priority below it becomes the
        // tier. With an empty adInfos, weightedId ends up -1.
        int status = 10000000;
        for (Map.Entry<Integer, ReportData> entry : adInfos.entrySet()) {
            int state = entry.getValue().priority;
            status = status > state ? state : status;
        }

        float total = 0;
        List<ReportData> infoList = new ArrayList<>();
        for (Map.Entry<Integer, ReportData> entry : adInfos.entrySet()) {
            ReportData info = entry.getValue();
            if (info.priority == status) {
                total += info.ratio;
                infoList.add(info);
            }
        }

        int selectId = -1;
        if (infoList.size() == 1) {
            selectId = infoList.get(0).type;
        } else if (total > 0) {
            int curWeight = 0;
            // Draws from [0, total*100). With ratios 0.3 and 0.7, total is 1.0 and draws 0 to 30
            // pick the first entry while 31 to 99 pick the second.
            int random = new Random().nextInt((int) (total * 100));
            for (ReportData item : infoList) {
                // The compound assignment truncates the scaled ratio to an int after adding it.
                curWeight += item.ratio * 100;
                if (random <= curWeight) {
                    selectId = item.type;
                    break;
                }
            }
        }
        result.weightedId = selectId;
    }

    /**
     * Replaces the counter instead of adjusting it. Candidates counted earlier do not carry over.
     */
    public void resetCounter(int num) {
        this.remaining = new AtomicInteger(num);
    }

    @Override
    public void safelyRun() {
        if (ready) {
            ready = false;
            selectByWeight();
            int id = resolveSelectedId();
            // Each description is appended after a decoded separator, and the replaceFirst below
            // removes the first match of a decoded pattern from the joined text.
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<Integer, String> entry : descriptions.entrySet()) {
                stringBuilder.append(StringDecoder.decode(new byte[]{-95}, 141));
                stringBuilder.append(entry.getValue());
            }
            result.details = stringBuilder.toString().replaceFirst(StringDecryptKt.decrypt2(new byte[]{}, 100), "");
            // onResult always comes before onError or onSelected, so the callback sees details,
            // ids and error codes first.
            if (id == -1) {
                if (null != callback) {
                    callback.onResult(result);
                    callback.onError(errorCode, errorMessage);
                }
            } else {
                result.winnerId = String.valueOf(id);
                if (null != callback) {
                    // Only the candidate whose id matches the chosen id is checked. If none
                    // matches, no callback fires.
                    for (Candidate candidate : candidates) {
                        if (candidate.getId().intValue() == id) {
                            if (candidate.isValid()) {
                                result.payload = candidate.getPayload();
                                callback.onResult(result);
                                callback.onSelected(id);
                            } else {
                                // An invalid winner, which the first-candidate fallback can
                                // return, is turned into a failure with selectedId set to -1.
                                result.selectedId = -1;
                                callback.onResult(result);
                                callback.onError(errorCode, errorMessage);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private SelectResult createResult(String mainTraceId, String thirdTraceIds) {
        SelectResult result = new SelectResult();
        result.traceId = mainTraceId;
        result.thirdTraceIds = thirdTraceIds;
        return result;
    }

    // Every target starts out described as failed until its candidate arrives.
    private void fillDescriptions(HashMap<Integer, T> result) {
        if (result != null) {
            // Each key gets a text built from the id, a decoded separator, the failure label and
            // the current default error message.
            for (Map.Entry entry : result.entrySet()) {
                descriptions.put((Integer) entry.getKey(), entry.getKey() + StringDecoder.decode(new byte[]{32}, 26) + Parser.Labels.FAILURE
                        + StringDecoder.decode(new byte[]{-43}, 239) + this.errorMessage);
            }
        }
    }

    private int selectBestId(List<Candidate> candidateList) {
        int select_id = -1;
        // Only valid candidates with an entry in adInfos enter the draw, and the lowest priority
        // value among them sets the tier.
        if (candidateList != null && candidateList.size() > 0) {
            int status = Integer.MAX_VALUE;
            List<ReportData> infoList = new ArrayList<>();
            for (Candidate candidate : candidateList) {
                ReportData info = adInfos.get(candidate.getId());
                if (candidate.isValid() && info != null) {
                    infoList.add(info);
                    status = Math.min(status, info.priority);
                }
            }
            if (infoList.size() > 0) {
                float total = 0;
                List<ReportData> selectedInfoList = new ArrayList<>();
                for (ReportData info : infoList) {
                    if (info.priority == status) {
                        total += info.ratio;
                        selectedInfoList.add(info);
                    }
                }
                // A single entry in the tier wins without a draw. A tier whose ratios sum to zero
                // or less returns -1.
                if (selectedInfoList.size() == 1) {
                    select_id = selectedInfoList.get(0).type;
                } else if (total > 0) {
                    int weight = 0;
                    int random = new Random().nextInt((int) (total * 100));
                    for (ReportData info : selectedInfoList) {
                        weight += info.ratio * 100;
                        if (random <= weight) {
                            select_id = info.type;
                            break;
                        }
                    }
                }
            }
        }
        return select_id;
    }

    private int resolveSelectedId() {
        // With no candidates this returns selectedId unchanged.
        if (candidates.size() > 0) {
            int prefer_id = -1;
            if (preferIds != null && preferIds.length > 0) {
                // Preferred ids are tried in order, and the first one that has a valid candidate
                // wins even if a later candidate has a better priority.
                for (int id : preferIds) {
                    for (Candidate candidate : candidates) {
                        if (candidate.isValid()) {
                            if (candidate.getId().intValue() == id) {
                                prefer_id = candidate.getId();
                                break;
                            }
                        }
                    }
                    if (prefer_id != -1) {
                        break;
                    }
                }
            }
            if (prefer_id != -1) {
                result.selectedId = prefer_id;
            } else {
                result.selectedId = selectBestId(candidates);
                if (result.selectedId == -1) {
                    // Falls back to the first candidate received, which may be invalid. safelyRun
                    // then reports it as an error.
                    result.selectedId = candidates.get(0).getId();
                }
            }
        }
        return result.selectedId;
    }

    @Override
    public void onCandidate(Candidate candidate) {
        // Candidates that arrive after selection are dropped. They are not counted or described.
        if (ready) {
            // Only the main candidate supplies preferIds, source and extra message, and it
            // replaces the trace id when it carries one.
            if (candidate.getId().intValue() == Parser.AdConstants.MAIN_ID.intValue()) {
                preferIds = candidate.getPreferIds();
                if (!TextUtils.isEmpty(candidate.getExtraMessage())) {
                    result.extraMessage = candidate.getExtraMessage();
                }
                result.source = candidate.getSource();
                if (!TextUtils.isEmpty(candidate.getTraceId())) {
                    result.traceId = candidate.getTraceId();
                }
            }
            // This local variable hides the result field, which is why the field is reached
            // through this.result below.
            String result;
            if (candidate.isValid()) {
                result = candidate.getId()
                        + StringDecryptKt.decrypt2(new byte[]{}, 238)
                        + Parser.Labels.SUCCESS + StringDecoder.decode(new byte[]{-112, -80}, 170);
            } else {
                // A later failure overwrites an earlier one, so onError reports the most recent
                // failing candidate.
                errorMessage = candidate.getErrorMessage();
                errorCode = candidate.getErrorCode();
                result = candidate.getId()
                        + StringDecryptKt.decrypt2(new byte[]{}, 199)
                        + Parser.Labels.FAILURE + StringDecryptKt.decrypt2(new byte[]{}, 17) + candidate.getErrorMessage();
            }
            // Every candidate's code is collected, including successes, joined by a decoded
            // separator in arrival order.
            if (TextUtils.isEmpty(this.result.errorCodes)) {
                this.result.errorCodes = String.valueOf(candidate.getErrorCode());
            } else {
                this.result.errorCodes += StringDecryptKt.decrypt2(new byte[]{}, 6) + candidate.getErrorCode();
            }
            descriptions.put(candidate.getId(), result);
            candidates.add(candidate);
            // Once every candidate has reported, cancel the pending timeout and select right away.
            if (remaining.decrementAndGet() == 0) {
                MainThread.getHandler().removeCallbacks(this);
                // Selection runs on the thread that delivered the last candidate, once the
                // main-thread timeout has been removed.
                run();
            }
        }
    }

    public void setListener(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the outcome of one selection. onResult is called first and is followed by exactly
     * one of onSelected or onError.
     */
    public interface SelectCallback {

        void onSelected(Integer id);

        void onError(int code, String message);

        void onResult(SelectResult result);
    }
}
