/*
 * Finds the camp, ichor dome and sculkers lair structures near an area and turns their pieces into
 * boxes that other generation code must keep clear of. around() collects structure starts from
 * chunks in and around the area, then sorts each piece into dome boxes, padded piece boxes and raw
 * camp-ground boxes. beginDecoration and endDecoration install and restore a per-thread guard that
 * protectsDecoration reads, so each begin must be paired with an end that receives its return
 * value. decorateCampGround reuses the camp-ground boxes to decorate exposed soil and sculk inside
 * one chunk.
 */
package evvomex.thesift.worldgen;

import it.unimi.dsi.fastutil.longs.LongIterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import evvomex.thesift.block.ModBlocks;
import evvomex.thesift.world.TheSiftDimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Protects camp, dome and lair volumes from overlapping placed features. */
public final class SiftCampProtection {
    /**
     * Keys for the camp and dome structures; around drops any key the registry does not resolve,
     * so fewer structures may be searched.
     */
    private static final List<ResourceKey<Structure>> CAMPS = Stream.of( "abandoned_camp_coral", "abandoned_camp_wastes", "abandoned_camp_overgrown",
            "ichor_dome_coral", "ichor_dome_overgrown", "ichor_dome_organic_desert")
        .map(f -> ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("the_sift", f))).toList();
    /**
     * Guard for the current thread's decoration pass; while unset, protectsDecoration answers
     * false for every position.
     */
    private static final ThreadLocal<SiftCampProtection> DECORATION = new ThreadLocal<>();
    /**
     * pieces are tested as whole boxes, domes only inside their circular footprint, and campGround
     * holds unpadded camp boxes used only for decorating.
     */
    private final List<BoundingBox> pieces; private final List<BoundingBox> domes; private final List<BoundingBox> campGround;
    /**
     * Used for the early return when no structure resolves, so every test on it answers false.
     */
    private SiftCampProtection(List<BoundingBox> pieces){this(pieces,List.of(),List.of());}
    private SiftCampProtection(List<BoundingBox> pieces,List<BoundingBox> domes,List<BoundingBox> campGround){this.pieces=pieces;this.domes=domes;this.campGround=campGround;}

    /**
     * Bounds are inclusive block coordinates; with minX=32 and maxX=47 the chunk loop covers chunk
     * x 0 to 4.
     */
    public static SiftCampProtection around(WorldGenLevel level,int minX,int minZ,int maxX,int maxZ){
        Registry<Structure> registry=level.m_9598_().m_175515_(Registries.f_256944_);
        List<Structure> camps=CAMPS.stream().map(registry::m_6246_).filter(Objects::nonNull).toList();
        var lairKey=ResourceKey.m_135785_(Registries.f_256944_,new ResourceLocation("the_sift","sculkers_lair"));
        // With nothing to search for, no chunk is scanned.
        Structure lair=registry.m_7745_(lairKey.m_135782_()); if(camps.isEmpty()&&lair==null) return new SiftCampProtection(List.of());
        // A set keeps a start found from several chunks or references from being processed twice.
        Set<StructureStart> starts=new HashSet<>(); List<BoundingBox> out=new ArrayList<>();List<BoundingBox> domes=new ArrayList<>();List<BoundingBox> campGround=new ArrayList<>();
        // Scan a two-chunk margin around the area for camp starts and lair starts or references.
        for(int cx=(minX>>4)-2;cx<=(maxX>>4)+2;cx++)for(int cz=(minZ>>4)-2;cz<=(maxZ>>4)+2;cz++){
            ChunkAccess chunk=availableChunk(level,cx,cz);
            if(chunk==null)continue;
            // An unavailable owner chunk yields a full-height box over this chunk, from the
            // level's minimum height to one below its maximum; for cx=3 it spans x 48 to 63.
            if(lair!=null){StructureStart s=chunk.m_213652_(lair);if(s!=null)starts.add(s);
                // Include referenced lair starts whose chunk is available. If any owner chunk is unavailable,
                // the whole chunk column is protected instead.
                boolean unavailable=false;for(LongIterator it=chunk.m_213649_(lair).iterator();it.hasNext();){long ref=it.nextLong();ChunkAccess source=availableChunk(level,ChunkPos.m_45592_(ref),ChunkPos.m_45602_(ref));if(source==null){unavailable=true;continue;}StructureStart start=source.m_213652_(lair);if(start!=null)starts.add(start);}if(unavailable)out.add(new BoundingBox(cx<<4,level.m_141937_(),cz<<4,(cx<<4)+15,level.m_151558_()-1,(cz<<4)+15));}
            for(Structure camp:camps){StructureStart s=chunk.m_213652_(camp);if(s!=null)starts.add(s);}
        }
        // Pieces are read only from starts that pass the check on each start.
        for(var start:starts)if(start.m_73603_())for(var piece:start.m_73602_()){
            // Dome boxes gain five blocks below and two above but no horizontal margin, and a
            // structure counts as a dome when its registry path begins with "ichor_dome_".
            BoundingBox b=piece.m_73547_();if(registry.m_7981_(start.m_226861_()).m_135815_().startsWith("ichor_dome_"))domes.add(new BoundingBox(b.m_162395_(),b.m_162396_()-5,b.m_162398_(),b.m_162399_(),b.m_162400_()+2,b.m_162401_()));else{
                // Lair pieces are padded one block sideways and never count as camp ground; a lair
                // piece at x 10..20, y 60..70 becomes x 9..21, y 55..72.
                if(start.m_226861_()!=lair)campGround.add(b);int margin=start.m_226861_()==lair?1:0;out.add(new BoundingBox(b.m_162395_()-margin,b.m_162396_()-5,b.m_162398_()-margin,b.m_162399_()+margin,b.m_162400_()+2,b.m_162401_()+margin));}
        }
        return new SiftCampProtection(out,domes,campGround);
    }

    /**
     * Returns null when the level reports the chunk unavailable, letting callers skip it instead
     * of forcing it to load.
     */
    private static ChunkAccess availableChunk(WorldGenLevel level,int x,int z){
        return level.m_7232_(x,z)?level.m_6522_(x,z,ChunkStatus.f_62315_,false):null;
    }

    /** Installs a thread-local guard around the decoration cell of origin and returns the previous guard. */
    public static SiftCampProtection beginDecoration(WorldGenLevel level,BlockPos origin){SiftCampProtection prior=DECORATION.get();
        // Only the outermost call in the Sift dimension builds a guard; the origin is snapped to
        // its chunk, so x=37 gives 32 and an area of x 16..63, covering one neighbouring chunk on
        // each side.
        if(prior==null&&level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY)){int x=origin.m_123341_()&-16,z=origin.m_123343_()&-16;DECORATION.set(around(level,x-16,z-16,x+31,z+31));}return prior;}

    /**
     * Passing null clears the guard, so nested passes leave the outer guard in place.
     */
    public static void endDecoration(SiftCampProtection prior){if(prior==null)DECORATION.remove();else DECORATION.set(prior);}
    public static boolean protectsDecoration(BlockPos pos){SiftCampProtection p=DECORATION.get();return p!=null&&p.contains(pos);}

    /** Decorates open camp ground inside the chunk starting at minX/minZ. */
    public static void decorateCampGround(WorldGenLevel level,int minX,int minZ){
        // Camp ground is decorated only in the Sift dimension.
        if(!level.m_6018_().m_46472_().equals(TheSiftDimension.LEVEL_KEY))return;
        // Protection for this chunk alone; around still scans two chunks beyond it for starts.
        SiftCampProtection protection=around(level,minX,minZ,minX+15,minZ+15);
        for(BoundingBox plane:protection.campGround){
            // Clips each box to the chunk; a box missing the chunk gives start past end and the
            // loops do nothing.
            int startX=Math.max(minX,plane.m_162395_()),endX=Math.min(minX+15,plane.m_162399_()),startZ=Math.max(minZ,plane.m_162398_()),endZ=Math.min(minZ+15,plane.m_162401_());
            // The surface is taken at the camp box's lowest level.
            for(int x=startX;x<=endX;x++)for(int z=startZ;z<=endZ;z++){BlockPos surface=new BlockPos(x,plane.m_162396_(),z);BlockState state=level.m_8055_(surface);
                // Only these three block kinds are decorated.
                if(!(state.m_60713_(ModBlocks.CORAL_SOIL)||state.m_60713_(ModBlocks.HEALTHY_SCULK)||state.m_60713_(ModBlocks.DRY_HEALTHY_SCULK)))continue;
                // Only decorate where the column above the surface is open air.
                if(protection.isOpenCampColumn(level,surface,plane.m_162400_()))
                    SiftSurfaceDecorator.decorateCampGround(level,RandomSource.m_216335_(level.m_7328_()^surface.m_121878_()^0x6A14CD37L),surface);
            }
        }
    }

    /**
     * The required open height starts at the box's top and rises to the top of any camp box over
     * the column whose bottom is at most one above the surface; at least two blocks above the
     * surface are always checked.
     */
    private boolean isOpenCampColumn(WorldGenLevel level,BlockPos surface,int maxY){
        int x=surface.m_123341_(),z=surface.m_123343_(),top=maxY;
        for(BoundingBox p:campGround)if(x>=p.m_162395_()&&x<=p.m_162399_()&&z>=p.m_162398_()&&z<=p.m_162401_()&&p.m_162396_()<=surface.m_123342_()+1)top=Math.max(top,p.m_162400_());
        BlockPos.MutableBlockPos c=new BlockPos.MutableBlockPos();for(int y=surface.m_123342_()+1;y<=Math.max(surface.m_123342_()+2,top);y++)if(!level.m_46859_(c.m_122178_(x,y,z)))return false;return true;
    }
    /**
     * Plain piece boxes are checked before domes, so a position inside either answers true.
     */
    public boolean contains(BlockPos p){
        for(BoundingBox b:pieces)if(b.m_71051_(p))return true;
        // Domes only protect positions inside their circular footprint.
        for(BoundingBox b:domes)if(b.m_71051_(p)&&inDomeColumn(b,p.m_123341_(),p.m_123343_()))return true;return false;
    }
    public boolean intersects(BoundingBox other){
        // For domes, test the candidate column nearest the dome centre against the dome's circular footprint.
        for(BoundingBox b:pieces)if(b.m_71049_(other))return true;
        // Clamping the dome centre into the other box picks its closest column; a dome at x 0..20
        // and a box at x 15..30 test x=15.
        for(BoundingBox b:domes)if(b.m_71049_(other)){int sx=Math.max(other.m_162395_(),Math.min(other.m_162399_(),(b.m_162395_()+b.m_162399_())/2)),sz=Math.max(other.m_162398_(),Math.min(other.m_162401_(),(b.m_162398_()+b.m_162401_())/2));if(inDomeColumn(b,sx,sz))return true;}return false;
    }
    /**
     * Doubled offsets keep the centre of an even-width box on whole numbers; for a box at x 0..10,
     * z 0..10, the point (10,5) gives dx=10, dz=0 and passes when r*r is at least 100.
     */
    private static boolean inDomeColumn(BoundingBox b,int x,int z){int dx=2*x-b.m_162395_()-b.m_162399_(),dz=2*z-b.m_162398_()-b.m_162401_(),r=b.m_71056_();return dx*dx+dz*dz<=r*r;}
    /**
     * Builds a fresh protection over the box's horizontal extent for a single test.
     */
    public static boolean intersects(WorldGenLevel level,BoundingBox box){return around(level,box.m_162395_(),box.m_162398_(),box.m_162399_(),box.m_162401_()).intersects(box);}
    /**
     * Tests a square of side 2*radius+1 over the full build height.
     */
    public static boolean near(WorldGenLevel level,int x,int z,int radius){return intersects(level,new BoundingBox(x-radius,level.m_141937_(),z-radius,x+radius,level.m_151558_()-1,z+radius));}
}
