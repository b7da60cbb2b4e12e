// Stand-in for Bukkit's PlayerPreLoginEvent: a login that listeners allow or kick.
package org.bukkit.event.player;

public class PlayerPreLoginEvent {
	public enum Result {
		ALLOWED, KICK_OTHER
	}

	private final String name;
	private Result result = Result.ALLOWED;
	private String kickMessage = "";

	/**
	 * Takes only the name; Bukkit's event also carries the player's address.
	 */
	public PlayerPreLoginEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String kickMessage) {
		this.kickMessage = kickMessage;
	}

	public void disallow(Result result, String kickMessage) {
		this.result = result;
		this.kickMessage = kickMessage;
	}
}
