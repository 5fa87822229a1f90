/*
 * Wraps the table's per-area odds as a list of BetConfigEntry.
 */
package com.live.game.protocol.message.sicbo;

import java.util.List;

public class TableConfig {
    public List<BetConfigEntry> config;
}
