/*
 * Builds a Snapshots$OpenSnapshotResult from a DataHolder of snapshot metadata plus up to three
 * Contents objects. The constructor reads metadata rows through a SnapshotMetadataBuffer. Row 0 is
 * paired with one Contents. When more rows exist, row 1 is paired with another Contents as a
 * second SnapshotEntity. The buffer is then released. The name and a third Contents are stored
 * afterwards, whatever the row count.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots$OpenSnapshotResult;

final class GamesClientImpl$OpenSnapshotResultImpl extends GamesClientImpl$GamesDataHolderResult implements Snapshots$OpenSnapshotResult {
   private final String name;
   private final Snapshot snapshot;
   private final Contents resolvedContents;
   private final Snapshot conflictSnapshot;
   private final SnapshotContents snapshotContents;

   GamesClientImpl$OpenSnapshotResultImpl(DataHolder holder, Contents contents) {
      // In the short form the name and the last two Contents are null. resolvedContents ends up
      // null, and snapshotContents wraps null.
      this(holder, (String)null, contents, (Contents)null, (Contents)null);
   }

   GamesClientImpl$OpenSnapshotResultImpl(DataHolder holder, String snapshotName, Contents conflictContents, Contents resolvedContents, Contents resolutionContents) {
      super(holder);
      SnapshotMetadataBuffer smb = new SnapshotMetadataBuffer(holder);

      try {
         SnapshotContentsEntity smce;
         // When c() returns 0, both snapshot fields stay null and no Contents is wrapped from the
         // rows.
         if(smb.c() == 0) {
            this.snapshot = null;
            this.conflictSnapshot = null;
         } else if(smb.c() == 1) {
            boolean validStatus;
            // validStatus is false only when holder.e() returns 4004. It is passed to zzb.zzab
            // before row 0 is read, and only in this one-row branch.
            if(holder.e() != 4004) {
               validStatus = true;
            } else {
               validStatus = false;
            }

            zzb.zzab(validStatus);
            SnapshotMetadataEntity smc = new SnapshotMetadataEntity(smb.b(0));
            smce = new SnapshotContentsEntity(conflictContents);
            this.snapshot = new SnapshotEntity(smc, smce);
            this.conflictSnapshot = null;
         } else {
            // Any c() value other than 0 or 1 lands here. Rows 0 and 1 each become a
            // SnapshotEntity, any rows past 1 are ignored, and the 4004 check is not made.
            SnapshotMetadataEntity snapshot = new SnapshotMetadataEntity(smb.b(0));
            SnapshotContentsEntity snapshotContents = new SnapshotContentsEntity(conflictContents);
            this.snapshot = new SnapshotEntity(snapshot, snapshotContents);
            SnapshotMetadataEntity conflictSnapshot = new SnapshotMetadataEntity(smb.b(1));
            smce = new SnapshotContentsEntity(resolvedContents);
            this.conflictSnapshot = new SnapshotEntity(conflictSnapshot, smce);
         }
      } finally {
         // Sits in finally, so the buffer's b() runs even if building an entity throws.
         smb.b();
      }

      // These assignments come after the buffer block and do not depend on how many rows it held.
      this.name = snapshotName;
      this.resolvedContents = resolutionContents;
      this.snapshotContents = new SnapshotContentsEntity(resolutionContents);
   }
}
