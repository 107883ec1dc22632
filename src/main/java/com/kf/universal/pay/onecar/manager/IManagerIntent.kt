/*
 * Marker interface with no members; it bounds the intent types that IPublishSubject accepts.
 */
package com.kf.universal.pay.onecar.manager

interface IManagerIntent
