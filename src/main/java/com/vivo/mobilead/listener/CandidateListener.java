package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.Candidate;

/** Told the outcome of one ad source while a selector waits for all of them. */
public interface CandidateListener {
    void onCandidate(Candidate candidate);
}
