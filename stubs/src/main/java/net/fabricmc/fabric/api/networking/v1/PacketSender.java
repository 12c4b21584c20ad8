// Stand-in for Fabric API's PacketSender: the join callback's packet channel (the stand-in sends nothing).
package net.fabricmc.fabric.api.networking.v1;

/**
 * This has no methods, whereas Fabric API's PacketSender sends packets.
 */
public interface PacketSender {
}
