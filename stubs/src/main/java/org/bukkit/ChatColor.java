// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor {
    /**
     * Only some of Bukkit's colours exist here.
     */
    AQUA('b'), DARK_GRAY('8'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
