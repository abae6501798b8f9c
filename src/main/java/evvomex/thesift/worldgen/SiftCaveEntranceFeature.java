/*
 * Carves a curved, sloping tunnel between an underground pocket and a higher bank about sixteen
 * blocks away. place() samples cave floors in the middle of the chunk cell, tries four directions
 * for each, and asks plan for the columns of the route, which returns null to reject it. An
 * accepted route must miss camp protection and win a carver reservation before its columns are
 * recorded as protected terrain, backfilled down to solid ground and emptied up to their roofs.
 */
package evvomex.thesift.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import evvomex.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** Carves a sloping tunnel from a shallow cave up to a surface bank nearby. */
public final class SiftCaveEntranceFeature extends Feature<NoneFeatureConfiguration> {
    public SiftCaveEntranceFeature(){super(NoneFeatureConfiguration.f_67815_);}

    @Override public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_(); RandomSource random = context.m_225041_(); BlockPos origin = context.m_159777_();
        // Runs in one call out of four; the cell corner comes from clearing the low four bits of
        // the origin.
        if (random.m_188503_(4) != 0) return false; SiftWorldgenBounds bounds=SiftWorldgenBounds.aroundWithNeighbourMargin(origin); int cellX=origin.m_123341_()&-16,cellZ=origin.m_123343_()&-16;
        for (int attempt=0; attempt<20; attempt++) {
            // Samples stay in the cell's inner 8 by 8 area, x from cellX+4 to cellX+11.
            int x=cellX+4+random.m_188503_(8), z=cellZ+4+random.m_188503_(8), floor=caveFloor(level,x,z);
            if(floor==Integer.MIN_VALUE)continue;
            int start=random.m_188503_(4);
            for(int direction=0;direction<4;direction++){
                // The four directions are right angles apart, beginning at a random one so no
                // direction is favoured.
                List<Column> columns=plan(level,bounds,x,floor,z,((start+direction)&3)*Math.PI/2);
                if(columns==null)continue;
                int minX=columns.stream().mapToInt(Column::x).min().orElseThrow(),maxX=columns.stream().mapToInt(Column::x).max().orElseThrow(),
                    minZ=columns.stream().mapToInt(Column::z).min().orElseThrow(),maxZ=columns.stream().mapToInt(Column::z).max().orElseThrow();
                // The checked box spans eight below the cave floor to twenty-four above it or the
                // highest roof of the route, whichever is higher, over the route's footprint.
                int maxRoof=Math.max(floor+24,columns.stream().mapToInt(Column::roof).max().orElseThrow());
                // Reservation is only tried once the protection test passes; a failure moves on to
                // the next direction.
                if(SiftCampProtection.intersects(level,new BoundingBox(minX,floor-8,minZ,maxX,maxRoof,maxZ))||!SiftFeaturePlacementGuard.tryReserveCarver(minX,minZ,maxX,maxZ))continue;
                // Record the tunnel volume before filling its foundation and carving it out.
                for(Column column:columns){SiftTerrainFeatureMemory.excludeRibs(column.x,column.z,column.floor-3,column.roof+2);SiftTerrainFeatureMemory.protectTerrain(column.x,column.z,column.floor-3,column.roof+2);int base=foundation(level,column);for(int y=base+1;y<=column.floor;y++){BlockPos p=new BlockPos(column.x,y,column.z);if(!SiftLandmarkTerrain.isGround(level.m_8055_(p)))level.m_7731_(p,ModBlocks.SIFTSLATE.m_49966_(),2);}for(int y=column.floor+1;y<=column.roof;y++)level.m_7731_(new BlockPos(column.x,y,column.z),Blocks.f_50016_.m_49966_(),2);}return true;
            }
        }
        return false;
    }

    /**
     * Scans down from y 32 to 14 for ground with three open blocks above and more ground 4 to 12
     * above, returning the highest match or Integer.MIN_VALUE.
     */
    private static int caveFloor(WorldGenLevel level,int x,int z){for(int y=32;y>=14;y--){BlockPos p=new BlockPos(x,y,z);if(SiftLandmarkTerrain.isGround(level.m_8055_(p))&&level.m_46859_(p.m_7494_())&&level.m_46859_(p.m_6630_(2))&&level.m_46859_(p.m_6630_(3))){for(int h=4;h<=12;h++)if(SiftLandmarkTerrain.isGround(level.m_8055_(p.m_6630_(h))))return y;}}return Integer.MIN_VALUE;}

    private static List<Column> plan(WorldGenLevel level,SiftWorldgenBounds bounds,int caveX,int floor,int caveZ,double direction){
        // Unit vector of the chosen direction.
        double dx=Math.cos(direction),dz=Math.sin(direction);
        // The entrance starts sixteen blocks from the cave along the chosen direction.
        int startX=caveX+(int)Math.round(dx*16),startZ=caveZ+(int)Math.round(dz*16);SiftStrataSupportShape.Terrain terrain=SiftStrataSupportFeature.terrainView(level,bounds);if(!bounds.contains(startX,startZ))return null;int surface=SiftIchorRavineShape.findBasalBank(terrain,startX,startZ);if(surface<49||surface>80||surface-floor<12)return null;
        // The path bends sideways by up to 18 blocks at its midpoint and ends at the cave as the
        // offset falls back to zero; steps move x then z one block at a time, so consecutive cells
        // share an edge.
        List<BlockPos> spine=new ArrayList<>();int cx=startX,cz=startZ;spine.add(new BlockPos(cx,0,cz));for(int segment=1;segment<=64;segment++){double t=segment/64.0,offset=Math.sin(t*Math.PI)*18;int tx=caveX+(int)Math.round(dx*16*(1-t)-dz*offset),tz=caveZ+(int)Math.round(dz*16*(1-t)+dx*offset);while(cx!=tx){cx+=Integer.signum(tx-cx);spine.add(new BlockPos(cx,0,cz));}while(cz!=tz){cz+=Integer.signum(tz-cz);spine.add(new BlockPos(cx,0,cz));}}
        // Reject routes too short to descend by at most one block per cell.
        if(surface-floor>spine.size()-1)return null;
        // Keyed by packed x and z so overlapping discs merge into one column with the lower floor
        // and higher roof; with surface 60, floor 20 and 81 cells, the floor at cell 40 is 40, and
        // the five central cells of each disc get four blocks of headroom, the rest three.
        Map<Long,Column>map=new LinkedHashMap<>();
        // The first cells of the route are wider than the rest; the floor descends linearly along the route.
        for(int i=0;i<spine.size();i++){double t=i/(double)(spine.size()-1);int reachedFloor=surface+(int)Math.round((floor-surface)*t);BlockPos p=spine.get(i);double radius=i<6?2.6:1.8;for(int ox=-3;ox<=3;ox++)for(int oz=-3;oz<=3;oz++){if(ox*ox+oz*oz>radius*radius)continue;int px=p.m_123341_()+ox,pz=p.m_123343_()+oz,innerRoof=reachedFloor+(ox*ox+oz*oz<2?4:3);long key=BlockPos.m_121882_(px,0,pz);Column old=map.get(key);map.put(key,old==null?new Column(px,pz,reachedFloor,innerRoof):new Column(px,pz,Math.min(reachedFloor,old.floor),Math.max(innerRoof,old.roof)));}}
        // One bad column rejects the whole route: outside the bounds, within two of a portal, with
        // no ground below, or with any block up to the roof that fails the checks.
        for(Column c:map.values()){if(!bounds.contains(c.x,c.z)||SiftFeaturePlacementGuard.intersectsPortal(new BlockPos(c.x,0,c.z),2))return null;int base=foundation(level,c);if(base==Integer.MIN_VALUE)return null;for(int y=base+1;y<=c.roof;y++){BlockPos p=new BlockPos(c.x,y,c.z);if(!level.m_180807_(p)||!SiftLandmarkTerrain.canReplace(level.m_8055_(p))||SiftTerrainFeatureMemory.isSupport(c.x,y,c.z))return null;}}return new ArrayList<>(map.values());}

    /**
     * Looks for ground from one to six blocks below the floor, returning the highest found or
     * Integer.MIN_VALUE.
     */
    private static int foundation(WorldGenLevel level,Column c){for(int y=c.floor-1;y>=c.floor-6;y--)if(SiftLandmarkTerrain.isGround(level.m_8055_(new BlockPos(c.x,y,c.z))))return y;return Integer.MIN_VALUE;}
    /**
     * One x,z cell of the route; blocks above floor up to roof become air.
     */
    private record Column(int x,int z,int floor,int roof){}
}
