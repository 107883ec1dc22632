/*
 * Names of the home page's remote toggles; each nested object's toggleName gives the key, reached
 * from Java through INSTANCE.
 */
package com.peltelin.driver.home

/**
 * The remote toggles of the home page.
 */
object HomeToggles {

    /** The rewards shown on the home page (carousel and cards). */
    object Reward {
        fun toggleName(): String = "kf_home_reward"
    }

    /** Size rules of the reward web cards: params isSupportRatioSet, defaultRatio, wrap_content_enable. */
    object RewardWebSize {
        fun toggleName(): String = "kf_home_reward_web_size"
    }
}
