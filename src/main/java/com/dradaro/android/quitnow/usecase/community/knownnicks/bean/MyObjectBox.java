/*
 * Builds the ObjectBox model for the single KnownNick entity and returns a BoxStoreBuilder already
 * registered with KnownNick_. getModel sets the last entity, index and relation ids and adds the
 * entity through buildEntityKnownNick. It then serialises the model to bytes.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(KnownNick_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Each pair here must match the one given to the entity or index it names. The entity's id
    // call and nick's indexId below repeat these same pairs, and lastPropertyId repeats
    // interactionsCount's pair.
    modelBuilder.lastEntityId(1, 7172585447218502769L);
    modelBuilder.lastIndexId(1, 4682143100153267010L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityKnownNick(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityKnownNick(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("KnownNick");
    entityBuilder.id(1, 7172585447218502769L).lastPropertyId(4, 5363437832338100264L);
    entityBuilder.property("id", PropertyType.Long)
            .id(1, 1078622500812069296L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
    entityBuilder.property("nick", PropertyType.String)
            .id(2, 2435453491160585658L).flags(PropertyFlags.UNIQUE | PropertyFlags.INDEX_HASH).indexId(1, 4682143100153267010L);
    entityBuilder.property("url", PropertyType.String)
            .id(3, 4508794763336631574L);
    entityBuilder.property("interactionsCount", PropertyType.Int)
            .id(4, 5363437832338100264L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.entityDone();
  }
}
