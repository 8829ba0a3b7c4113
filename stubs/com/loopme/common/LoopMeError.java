// Stand-in for the ad network SDK's error.
package com.loopme.common;

public class LoopMeError {

    private final String message;

    public LoopMeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
