// Stand-in for the host mediation SDK's result of a rewarded video's validation.
package com.fyber.ads.videos.mediation;

public enum TPNVideoValidationResult {
    Success, NoVideoAvailable
}
