/*
 * ArrayList of MessageV2 that adds no members of its own.
 */
package com.QuaraRio.dejaloYa.bean;

import java.util.ArrayList;

public class MessageV2List extends ArrayList<MessageV2>{
}
