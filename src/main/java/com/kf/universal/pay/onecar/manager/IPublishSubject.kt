/*
 * Hands implementers an RxJava PublishSubject, supplied from outside, that carries IManagerIntent
 * subtypes.
 */
package com.kf.universal.pay.onecar.manager

import io.reactivex.subjects.PublishSubject

interface IPublishSubject<T> where T : IManagerIntent {

    fun setPublishSubject(subject: PublishSubject<T>)

}
