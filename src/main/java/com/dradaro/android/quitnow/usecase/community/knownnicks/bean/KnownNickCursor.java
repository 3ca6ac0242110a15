/*
 * Writes KnownNick entities through an ObjectBox cursor, using the property ids held in
 * KnownNick_. put reads the nick, url and interaction count from the entity and hands them to the
 * native collect call. It then stores the returned id back on the entity. The nested Factory is
 * what KnownNick_ offers ObjectBox for creating these cursors inside a transaction.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class KnownNickCursor extends Cursor<KnownNick> {
  private static final KnownNick_.KnownNickIdGetter ID_GETTER = KnownNick_.__ID_GETTER;

  private final static int __ID_nick = KnownNick_.nick.id;

  private final static int __ID_url = KnownNick_.url.id;

  private final static int __ID_interactionsCount = KnownNick_.interactionsCount.id;


  public KnownNickCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, KnownNick_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(KnownNick entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(KnownNick entity) {
    String nick = entity.getNick();
    // A property id of 0 marks the slot as unused, so a null nick or url is left out of the write.
    int __id1 = nick != null ? __ID_nick : 0;
    String url = entity.getUrl();
    int __id2 = url != null ? __ID_url : 0;

    // A null entity id is sent as 0. The id that comes back is set on the entity, so the entity
    // holds an id after put.
    long __assignedId = collect313311(cursor, entity.getId() != null ? entity.getId() : 0,
            3, __id1, nick, __id2, url, 0, null, 0, null,
            __ID_interactionsCount, entity.getInteractionsCount(), 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<KnownNick> {
    @Override
    public Cursor<KnownNick> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new KnownNickCursor(tx, cursor, boxStore);
    }
  }
}
