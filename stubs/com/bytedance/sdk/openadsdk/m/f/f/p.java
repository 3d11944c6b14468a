/* Stand-in for the Pangle ad SDK's click-data holder, handed through the bridge unread. */
package com.bytedance.sdk.openadsdk.m.f.f;

public class p {
}
