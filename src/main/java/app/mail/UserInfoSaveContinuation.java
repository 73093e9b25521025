/*
 * Resume frame for the static AuthRepository.validateSession. It carries a value, a repository, a
 * time and a UserInfo beside result and label, and each resume calls the method with the stored
 * repository.
 */
package app.mail;

import com.ixrovio.raiemail.data.models.UserInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserInfoSaveContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AuthRepository repository;
   public Object savedValue;
   public AuthRepository savedRepository;
   public long savedTime;
   /**
    * This class writes none of these saved fields.
    */
   public UserInfo userInfo;

   public UserInfoSaveContinuation(AuthRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The repository is passed explicitly because the method is static.
      return AuthRepository.validateSession(this.repository, this);
   }
}
