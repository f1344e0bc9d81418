/*
 * Holds one shared static instance of each pool class in this package, created when the class
 * loads, so callers obtain and free pooled objects in one place. clearAll drops the free objects
 * that each pool is storing.
 */
package com.daldetor.internet.pool;

public class Pools {

    public static StagePool stagePool = new StagePool();
    public static WordPool wordPool = new WordPool();

    public static LabelPool labelPool = new LabelPool();
    public static CellPool cellPool = new CellPool();
    public static EffectPool effectPool = new EffectPool();
    public static ActorPool actorPool = new ActorPool();
    public static ModelPool modelPool = new ModelPool();
    public static HintPool hintPool = new HintPool();

    /**
     * Calls clear() on all eight pools; a pool added above needs its own line here.
     */
    public static void clearAll() {
        labelPool.clear();
        stagePool.clear();
        wordPool.clear();
        modelPool.clear();
        cellPool.clear();
        effectPool.clear();
        actorPool.clear();
        hintPool.clear();
    }


}
