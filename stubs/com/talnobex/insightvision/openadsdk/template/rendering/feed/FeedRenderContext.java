package com.talnobex.insightvision.openadsdk.template.rendering.feed;

/**
 * Stand-in for the ad SDK's feed rendering context, handed to each feed view.
 */
public class FeedRenderContext {
}
