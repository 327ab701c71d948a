// Stand-in for the report SDK's ad types (not served by any registry here).
package com.androidx.bhtdynamicloadInterface;

public enum AdType {
    BANNER,
    INTER,
    RVIDEO
}
