package com.didi.sdk.foundation.push.didi.listener.base

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/**
 * A push listener the dispatcher loads from the registry: an AbsDiPushListener (Wire-typed link
 * messages) or an HhAbsNormalDiPushListener (JSON data pushes).
 */
@ServiceProviderInterface
interface DiPushListener
