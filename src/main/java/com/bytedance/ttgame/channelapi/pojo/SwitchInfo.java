/*
 * Empty abstract type with no members, giving subclasses only a shared type.
 */
package com.bytedance.ttgame.channelapi.pojo;

public abstract class SwitchInfo {
}
