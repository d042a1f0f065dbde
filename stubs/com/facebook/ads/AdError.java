/* Stand-in for the Audience Network SDK: see README.md. */
package com.facebook.ads;

/**
 * Carries no code or message here, unlike the SDK's AdError.
 */
public class AdError {
}
