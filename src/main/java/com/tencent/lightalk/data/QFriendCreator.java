/*
 * Parcelable.Creator for QFriend that hands all field reading to QFriend's own Parcel constructor.
 */
package com.tencent.lightalk.data;

import android.os.Parcel;
import android.os.Parcelable;

final class QFriendCreator implements Parcelable.Creator {
        QFriendCreator() {
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

          /**
           * The QFriend constructor consumes the Parcel, so its read order must match how the
           * friend was written.
           */
          public QFriend readFromParcel(Parcel src)
          {
            return new QFriend(src);
          }

          public QFriend[] createArray(int size)
          {
            return new QFriend[size];
          }
    }
