/*
 * Exposes the base check and download codes under this name, adding none.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

public class UpgradeCode extends BaseUpgradeCode{
}
