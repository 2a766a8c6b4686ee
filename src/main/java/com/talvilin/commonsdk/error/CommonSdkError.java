/*
 * Wraps an SDKErr constant as a throwable error that can also carry optional common and service
 * error details. The error code and base message always come from the wrapped SDKErr, and the
 * extra fields are filled through setters after construction. getError(Throwable) maps any failure
 * onto this type.
 */
package com.talvilin.commonsdk.error;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvilin.commonsdk.config.SDKErr;
import com.solvevex.baseLibrary.error.AppBaseError;
import com.solvevex.baseLibrary.utils.PrintUtils;

public class CommonSdkError extends AppBaseError{
    private static final String TAG = "CommonSdkError";

    private SDKErr sdkErr;
    private String ext;
    private String commonErrorMsg;
    /**
     * Both int codes start at -1 and keep that value until the matching setter runs.
     */
    private int commonErrorCode = -1;
    private int serviceErrorCode = -1;

    public CommonSdkError(SDKErr sdkErr){
        super();
        this.sdkErr = sdkErr;
    }

    @Override
    public int getErrorCode() {
        return sdkErr.getCode();
    }

    @Override
    public String getErrorMessage() {
        // If no common message was set, string concatenation appends the text null, giving for
        // example msg  comErr:null.
        return sdkErr.getMsg()+"  comErr:"+getCommonErrorMsg();
    }

    public int getServiceErrorCode() {
        return serviceErrorCode;
    }

    public void setServiceErrorCode(int serviceErrorCode) {
        this.serviceErrorCode = serviceErrorCode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getCommonErrorCode() {
        return commonErrorCode;
    }

    public void setCommonErrorCode(int commonErrorCode) {
        this.commonErrorCode = commonErrorCode;
    }

    public String getCommonErrorMsg() {
        return commonErrorMsg;
    }

    public void setCommonErrorMsg(String commonErrorMsg) {
        this.commonErrorMsg = commonErrorMsg;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }

    public static CommonSdkError getError(SDKErr sdkErr){
        return new CommonSdkError(sdkErr);
    }


    public static CommonSdkError getError(Throwable e){
        PrintUtils.printStackTrace(TAG);
        // A JsonParseException maps to SDK_PHP_MSG_ERROR. An existing CommonSdkError is returned
        // as the same instance with its codes intact. Anything else becomes SDK_ERR, and the
        // original throwable is not kept.
        if (e instanceof JsonParseException){
            return new CommonSdkError(SDKErr.SDK_PHP_MSG_ERROR);
        }else if(e instanceof CommonSdkError){
            return (CommonSdkError) e;
        }else {
            return new CommonSdkError(SDKErr.SDK_ERR);
        }
    }

    @Override
    public String toString() {
        return "CommonSdkError{" +
                "sdkErr=" + sdkErr +
                ", commonErrorMsg='" + commonErrorMsg + '\'' +
                ", commonErrorCode=" + commonErrorCode +
                "}" + super.getMessage();
    }
}
