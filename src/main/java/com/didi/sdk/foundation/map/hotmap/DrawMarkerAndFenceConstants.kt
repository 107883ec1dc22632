package com.didi.sdk.foundation.map.hotmap

internal const val TAG = "DrawMarkerAndFence --> "

// 围栏与 Marker 在地图上的 Z轴高度
internal const val Z_INDEX_FENCE = 89

/**
 * The fence has the higher value, so where the two overlap it is drawn above the marker.
 */
internal const val Z_INDEX_MARKER = 88
