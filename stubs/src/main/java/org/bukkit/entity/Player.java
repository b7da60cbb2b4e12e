// Stand-in for Bukkit's Player, which the plug-in only names as a parameter type.
package org.bukkit.entity;

public interface Player {
}
