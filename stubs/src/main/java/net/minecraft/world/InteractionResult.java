// Stand-in for Minecraft's InteractionResult: the outcome of a use/interact call.
package net.minecraft.world;

/**
 * An enum here; Minecraft's is a sealed interface whose success results carry extra data.
 */
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS,
    /** A block's useItemOn: nothing done with the item, so the block's empty-hand use may run (PASS skips it). */
    TRY_WITH_EMPTY_HAND;

    /** True for the success kinds (SUCCESS, SUCCESS_SERVER, CONSUME). */
    public boolean consumesAction() { return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME; }
}
