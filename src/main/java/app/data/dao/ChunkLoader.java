package app.data.dao;

import androidx.collection.ArrayMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chunk callback of StrikeDao: RelationUtil hands it one slice of a large key map at a time, and
 * it fills the strike lists of that slice by gather id.
 */
public final class ChunkLoader implements Function1 {

    // The kind its creator chose; StrikeDao passes 2, its strikes-by-gather loader.
    public final int kind;
    public final StrikeDao owner;

    public ChunkLoader(StrikeDao owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        this.owner.fillStrikes((ArrayMap) obj);
        return Unit.INSTANCE;
    }
}
