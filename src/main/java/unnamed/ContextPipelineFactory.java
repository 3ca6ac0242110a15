/*
 * Builds a store object for an Android context and a name, with the construction path chosen by
 * the integer kind fixed when the factory is created. Kind 0 hands a mode-0 file producer to
 * StoreFactory's defaults. Any other kind assembles the store by hand from file storage, a task
 * scope, a corruption fallback and one migration task. PRIMARY and SECONDARY are shared instances
 * for kinds 0 and 1.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ContextPipelineFactory {
    public static final ContextPipelineFactory PRIMARY = new ContextPipelineFactory(0);
    public static final ContextPipelineFactory SECONDARY = new ContextPipelineFactory(1);

    public final int kind;

    public ContextPipelineFactory(int kind) {
        this.kind = kind;
    }

    public final Object apply(Context ctx, String name) {
        // Only 0 is matched explicitly, so kind 1 and every other value take the default branch.
        switch (kind) {
            case 0:
                return StoreFactory.createWithDefaults(
                        StoreDefaults.INSTANCE, null, new StoreFileProducer(ctx, name, 0), 14);

            default:
                // File-backed store running on the background dispatcher, wrapped twice
                StoreFileProducer producer = new StoreFileProducer(ctx, name, 1);
                TaskDispatcher dispatcher = TaskDispatchers.DEFAULT;
                IoTaskDispatcher io = IoTaskDispatcher.INSTANCE;
                // Each call creates its own parent job and scope, so stores built by separate
                // calls share no job.
                ParentJob job = ParentJobs.create();
                // The scope combines the IO dispatcher with that job.
                TaskScope scope = TaskScopes.of(ContextCombiner.combine(io, job));
                Object sharedState = FileStorage.SHARED_STATE;
                StoreCodec codec = StoreCodec.INSTANCE;
                ProducerAdapter fileSupplier = new ProducerAdapter(1, producer);
                CoordinatorFactory coordinator = new CoordinatorFactory(4);
                FileStorage storage = new FileStorage(codec, coordinator, fileSupplier);
                CorruptionFallback fallback = new CorruptionFallback(21);
                EmptyMigration migration = EmptyMigration.INSTANCE;
                // The migration list holds exactly one task, built around the empty migration.
                List tasks = CollectionUtils.listOf(new MigrationTask(migration, null, 18));
                StoreImpl store = new StoreImpl(storage, tasks, fallback, scope);
                StoreWrapper inner = new StoreWrapper(store);
                return new StoreWrapper(inner);
        }
    }
}
