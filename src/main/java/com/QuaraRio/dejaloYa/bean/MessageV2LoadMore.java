/*
 * Adds no state to MessageV2, so only its runtime class sets it apart.
 */
package com.QuaraRio.dejaloYa.bean;

public class MessageV2LoadMore extends MessageV2 {
}
