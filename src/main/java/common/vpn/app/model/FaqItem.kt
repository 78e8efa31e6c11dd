package common.vpn.app.model

/**
 * One question of the FAQ screen with its answer.
 */
class FaqItem(val title: String, val answer: String)
