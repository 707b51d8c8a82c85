/*
 * An immutable record of one elo rank: the minimum elo it needs, its colored display tag, and the
 * config key it was read from.
 */
package com.teldara.knockbackffa.managers.elo;

public class Rank {

    private final int requiredElo;
    private final String rankTag;
    private final String key;

    public Rank(int requiredElo, String tag, String key) {
        this.requiredElo = requiredElo;
        this.rankTag = tag;
        this.key = key;
    }

    public String getKey() {return key;}

    public String getRankTag() {
        return rankTag;
    }

    public int getRequiredElo() {
        return requiredElo;
    }

}
