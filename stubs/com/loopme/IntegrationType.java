// Stand-in for the ad network SDK's integration type: who integrates the SDK.
package com.loopme;

public enum IntegrationType {
    FYBER
}
