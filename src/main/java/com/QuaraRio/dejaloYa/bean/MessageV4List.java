/*
 * ArrayList of MessageV4 under its own name, adding no behaviour of its own.
 */
package com.QuaraRio.dejaloYa.bean;

import java.util.ArrayList;

public class MessageV4List extends ArrayList<MessageV4> {
}
