// Stand-in for the host mediation SDK's annotation that describes an adapter.
package com.fyber.mediation.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterDefinition {
    int apiVersion();

    String name();

    String version();

    String[] sdkFeatures();
}
