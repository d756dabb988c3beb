/*
 * Receives sign-in callback transactions over Binder and reads each known call's typed arguments
 * from the parcel. Only the sign-in response is forwarded, to a SignInClientHandler's handler.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import clientimpl.SignInClientHandler;
import clientimpl.SignInCompleteTask;

import com.google.android.gms.common.ConnectionResult;

import signin.AuthAccountResult;
import signin.SignInCallbacksStub;
import signin.SignInPayload;
import signin.SignInResponse;

public class BinderStub extends Binder implements IInterface {
   /**
    * Registers this object as the local interface for the descriptor, which onTransact later
    * enforces on incoming data.
    */
   public BinderStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes above 16777215 are first offered to Binder's own handling. Lower codes must carry
      // this interface's descriptor, or enforceInterface throws.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      // Every instance that reaches here must be a SignInCallbacksStub. Case 8 also needs it to be
      // a SignInClientHandler, or that cast throws.
      SignInCallbacksStub impl = (SignInCallbacksStub)this;

      // Only code 8 is acted on; the other known codes just consume their arguments.
      switch(code) {
      case 3:
         ParcelReader.readTyped(data, ConnectionResult.CREATOR);
         ParcelReader.readTyped(data, AuthAccountResult.CREATOR);
         break;
      case 4:
         ParcelReader.readTyped(data, Status.CREATOR);
         break;
      case 6:
         ParcelReader.readTyped(data, Status.CREATOR);
         break;
      case 7:
         ParcelReader.readTyped(data, Status.CREATOR);
         ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
         break;
      case 8:
         SignInResponse response = ParcelReader.readTyped(data, SignInResponse.CREATOR);
         SignInClientHandler client = (SignInClientHandler)impl;
         // The response is handed to the client's handler rather than processed on the binder
         // thread.
         client.handler.post(new SignInCompleteTask(client, response));
         break;
      case 9:
         ParcelReader.readTyped(data, SignInPayload.CREATOR);
         break;
      default:
         return false;
      }

      // Every handled code reports success back to the caller, even one whose arguments are only
      // read.
      reply.writeNoException();
      return true;
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }
}
