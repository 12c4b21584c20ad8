// Stand-in for Minecraft's LevelReader: biomes, heightmaps, light, loaded chunks and free-space checks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    Holder<Biome> getBiome(BlockPos pos);

    /** The y just above the top block of the column that counts for the heightmap type. */
    int getHeight(Heightmap.Types type, int x, int z);

    /** Light from sky and blocks at the position, with the sky part lowered by skyDarken. */
    int getRawBrightness(BlockPos pos, int skyDarken);

    /** The light at the position with the current darkening of the sky. */
    int getMaxLocalRawBrightness(BlockPos pos);

    /** True when no block collision shape meets the box (the entity, if given, is the one asking). */
    boolean noCollision(Entity entity, AABB box);

    default boolean noCollision(AABB box) { return noCollision(null, box); }
    default boolean noCollision(Entity entity) { return noCollision(entity, entity.getBoundingBox()); }

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** Every chunk of the stand-in world is loaded. */
    default boolean hasChunk(int chunkX, int chunkZ) { return true; }
    default boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }
}
