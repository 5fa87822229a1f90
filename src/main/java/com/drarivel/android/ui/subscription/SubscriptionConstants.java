package com.drarivel.android.ui.subscription;

/**
 * Posted by the billing managers when a purchase flow ends cancelled or failed.
 */
public class SubscriptionConstants {
}
