// Stand-in for Brigadier: the command tree the server builds at start.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
