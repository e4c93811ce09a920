/*
 * Finds one program in an already loaded program folder by its hex address, fills in its name and
 * descriptions, and hands it to the program view model. Any failure, whether a bad address, an
 * empty folder or no match, is stored as the source error on a fresh ProgramInfo and reported
 * instead. The matched ProgramInfo is the folder's own entry, so the name, the removed item and
 * the descriptions stay on the cached folder. Errors are reported on the calling thread; a success
 * is posted to the main looper.
 */
package app.task;

import android.app.Application;
import android.os.Handler;

import app.util.ErrorResponse;
import app.program.parse.ProgramFolder;
import app.program.parse.ProgramInfo;
import app.program.action.ActionItem;
import app.program.action.ProgramStepType;
import app.nodes.programs.ui.ProgramDetailListener;
import app.nodes.programs.ui.ProgramDetailRunnable;
import app.nodes.programs.ui.ProgramViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ProgramLoadTask implements Runnable {
   public final ServiceContext host;
   public final String name;
   public final ProgramFolder programList;
   public final String address;
   public final ProgramInfo.ProgramInfoCallback callback;

   @Override
   public final void run() {
      ServiceContext host = this.host;
      String name = this.name;
      ProgramFolder programList = this.programList;
      String address = this.address;
      ProgramInfo.ProgramInfoCallback callback = this.callback;
      Application application = host.application;
      new ArrayList<>();
      new ArrayList<>();
      new ArrayList<>();
      Objects.requireNonNull(programList);
      ProgramInfo info = new ProgramInfo();
      lookup: {
         try {
            // the address is hexadecimal, program ids are decimal
            String id = String.valueOf(Integer.parseInt(address, 16));
            List<ProgramInfo> programs = programList.items;
            if (programs != null && programs.size() != 0) {
               Iterator<ProgramInfo> iterator = programList.items.iterator();
               ProgramInfo candidate;
               // The loop stops at the first program whose id matches. Running out of programs
               // sets the no-match error and leaves the labelled block.
               do {
                  if (!iterator.hasNext()) {
                     info.source = ErrorResponse.internalError("Could not match program address");
                     break lookup;
                  }
                  candidate = iterator.next();
               } while (!candidate.id.equals(id));
               info = candidate;
            } else {
               info.source = ErrorResponse.internalError("Could not get Programs");
            }
         } catch (Exception e) {
            info.source = ErrorResponse.internalError(e.getLocalizedMessage());
         }
      }
      if (info.source == null) {
         info.name = name;
         long hubId = programList.timestamp;
         // A leading and/or of the if block is dropped and never resolved. The entry stays in the
         // cached folder, so a later load finds a condition first and keeps it.
         if (info.primaryItems.size() > 0 && (info.primaryItems.get(0).type == ProgramStepType.and || info.primaryItems.get(0).type == ProgramStepType.or)) {
            info.primaryItems.remove(0);
         }
         for (ActionItem item : info.primaryItems) {
            // Each list is described with its own level, 1, 2 or 3, and with the folder timestamp.
            item.describe(application, hubId, 1);
         }
         for (ActionItem item : info.secondaryItems) {
            item.describe(application, hubId, 2);
         }
         for (ActionItem item : info.pendingItems) {
            item.describe(application, hubId, 3);
         }
      }
      // The callback must be a ProgramDetailListener, whose owner view model receives the result.
      ProgramViewModel viewModel = ((ProgramDetailListener) callback).owner;
      Objects.requireNonNull(viewModel);
      ErrorResponse error = info.source;
      if (error != null) {
         viewModel.postError(error);
      } else if (viewModel.application != null) {
         new Handler(viewModel.application.getMainLooper()).post(new ProgramDetailRunnable(viewModel, info));
      }
   }

   public ProgramLoadTask(ServiceContext host, String name, ProgramFolder programList, String address, ProgramInfo.ProgramInfoCallback callback) {
      this.host = host;
      this.name = name;
      this.programList = programList;
      this.address = address;
      this.callback = callback;
   }
}
