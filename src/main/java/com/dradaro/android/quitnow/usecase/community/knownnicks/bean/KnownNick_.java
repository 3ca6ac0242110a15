/*
 * Describes the KnownNick entity to ObjectBox: its class, database name and entity id, its four
 * properties, how to read an id and how to create a cursor. The interface getters only return
 * static fields, so KnownNickCursor and MyObjectBox.builder share the same __INSTANCE and Property
 * objects. The property ids 1 to 4 here must agree with those in the MyObjectBox model.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class KnownNick_ implements EntityInfo<KnownNick> {
  public static final Class<KnownNick> __ENTITY_CLASS = KnownNick.class;

  public static final String __DB_NAME = "KnownNick";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "KnownNick";

  public static final CursorFactory<KnownNick> __CURSOR_FACTORY = new KnownNickCursor.Factory();

  @Internal
  static final KnownNickIdGetter __ID_GETTER = new KnownNickIdGetter();

  /**
   * Static fields initialise in order, and the properties below take this as their first argument.
   * Moving it under them would hand them null.
   */
  public final static KnownNick_ __INSTANCE = new KnownNick_();

  /**
   * Only id passes true here, marking it as the id property that __ID_PROPERTY also points to.
   */
  public final static Property<KnownNick> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

  public final static Property<KnownNick> nick = new Property<>(__INSTANCE, 1, 2, String.class, "nick");

  public final static Property<KnownNick> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");

  /**
   * Integer.TYPE is the primitive int class, matching the NOT_NULL Int property in the model.
   */
  public final static Property<KnownNick> interactionsCount = new Property<>(__INSTANCE, 3, 4, Integer.TYPE, "interactionsCount");

  @SuppressWarnings("unchecked")
  public final static Property<KnownNick>[] __ALL_PROPERTIES = new Property[]{
          id,
          nick,
          url,
          interactionsCount
  };

  public final static Property<KnownNick> __ID_PROPERTY = id;

  @Override
  public Property<KnownNick>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<KnownNick> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<KnownNick> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<KnownNick> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<KnownNick> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Internal
  static final class KnownNickIdGetter implements IdGetter<KnownNick> {
    @Override
    public long getId(KnownNick object) {
      // A null id reads as 0, the same value put sends for an entity that has no id yet.
      return object.getId() != null ? object.getId() : 0;
    }
  }
}
