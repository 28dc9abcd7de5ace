/*
 * Defines a protocol buffers lite message with one string field, name, stored in name_ and carried
 * on the wire as field 1. A static initializer builds and registers the shared default instance.
 * Every static parse method, builder factory and parser() delegates to GeneratedMessageLite with
 * that default instance as the type template. The runtime calls back into dynamicMethod to get
 * fresh instances, builders, the field layout and the lazily created parser.
 */
package com.google.longrunning;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CancelOperationRequest extends
    com.google.protobuf.GeneratedMessageLite<
        CancelOperationRequest, CancelOperationRequest.Builder>
    implements
    MessageLiteOrBuilder {
  /**
   * Tag number that identifies name in serialized bytes; changing it breaks compatibility with
   * data already written.
   */
  public static final int NAME_FIELD_NUMBER = 1;
  /**
   * Created lazily in the GET_PARSER case; volatile so the double-checked read there sees a fully
   * built parser.
   */
  private static volatile Parser<CancelOperationRequest> PARSER;
  private static final CancelOperationRequest DEFAULT_INSTANCE;
  static {
    // Java class initialization runs this before any static method, so DEFAULT_INSTANCE is set and
    // registered before a parse or builder call can use it.
    CancelOperationRequest defaultInstance = new CancelOperationRequest();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CancelOperationRequest.class, defaultInstance);
  }
  private String name_ = "";

  /**
   * Private, so instances come only from builders, parsing, or the NEW_MUTABLE_INSTANCE case
   * below.
   */
  private CancelOperationRequest() {
  }

  public static CancelOperationRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // createBuilder reaches dynamicMethod with NEW_BUILDER, which returns this class's Builder, so
    // the cast holds.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(CancelOperationRequest prototype) {
    // The new builder starts from the prototype's field values rather than the defaults.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Reads a varint length prefix, then exactly that many bytes, so several messages can share one
   * stream.
   */
  public static CancelOperationRequest parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static CancelOperationRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Each parseFrom overload parses the whole input and throws InvalidProtocolBufferException on
   * malformed bytes.
   */
  public static CancelOperationRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CancelOperationRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CancelOperationRequest parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CancelOperationRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CancelOperationRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static CancelOperationRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CancelOperationRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CancelOperationRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static CancelOperationRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static CancelOperationRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CancelOperationRequest, Builder>
      implements
      MessageLiteOrBuilder {
    // Construct using com.google.longrunning.CancelOperationRequest.newBuilder()
    private Builder() {
      // Starts from the default instance, so every field begins at its default value.
      super(DEFAULT_INSTANCE);
    }

  }

  public static com.google.protobuf.Parser<CancelOperationRequest> parser() {
    // getParserForType goes through dynamicMethod's GET_PARSER case, so all callers share one
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // Single dispatch point through which the lite runtime asks this class for everything
    // type-specific.
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new CancelOperationRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // The runtime looks up the field by this name, so renaming name_ requires changing this
          // string too.
          Object[] objects = new Object[] {
            "name_",
          };
          String info = "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unlocked read skips the lock once a parser exists, and the
        // recheck inside the lock ensures only one parser is ever stored.
        com.google.protobuf.Parser<CancelOperationRequest> prs = PARSER;
        if (prs == null) {
          synchronized (CancelOperationRequest.class) {
            prs = PARSER;
            if (prs == null) {
              prs = new DefaultInstanceBasedParser<CancelOperationRequest>(
                  DEFAULT_INSTANCE);
              PARSER = prs;
            }
          }
        }
        return prs;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // A memoized value of 1 tells the runtime the message counts as initialized without
        // checking.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        // The answer above is fixed, so there is nothing to store.
        return null;
      }
      default: {
        // Any request kind not handled above is refused.
        throw new UnsupportedOperationException();
      }
    }
  }

}
